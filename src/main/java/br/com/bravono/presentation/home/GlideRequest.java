package br.com.bravono.presentation.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import java.net.URL;

/**
 * Fluent request builder; each option call goes through {@link GlideOptions}, reusing the
 * mutable options when they already are {@link GlideOptions} and wrapping them otherwise.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
      @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @CheckResult
  @NonNull
  protected GlideRequest<File> asFile() {
    return new GlideRequest<>(File.class, this).listener(a);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(sizeMultiplier);
    } else {
      b = new GlideOptions().a(b).b(sizeMultiplier);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(skipMemoryCache);
    } else {
      b = new GlideOptions().a(b).b(skipMemoryCache);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).c(onlyRetrieveFromCache);
    } else {
      b = new GlideOptions().a(b).c(onlyRetrieveFromCache);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontAnimate(boolean dontAnimate) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).d(dontAnimate);
    } else {
      b = new GlideOptions().a(b).d(dontAnimate);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(
      @NonNull DiskCacheStrategy diskCacheStrategy) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(diskCacheStrategy);
    } else {
      b = new GlideOptions().a(b).b(diskCacheStrategy);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(priority);
    } else {
      b = new GlideOptions().a(b).b(priority);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).c(drawable);
    } else {
      b = new GlideOptions().a(b).c(drawable);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).f(resourceId);
    } else {
      b = new GlideOptions().a(b).f(resourceId);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).d(drawable);
    } else {
      b = new GlideOptions().a(b).d(drawable);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallbackRes(@DrawableRes int resourceId) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).g(resourceId);
    } else {
      b = new GlideOptions().a(b).g(resourceId);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).e(drawable);
    } else {
      b = new GlideOptions().a(b).e(drawable);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> errorRes(@DrawableRes int resourceId) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).h(resourceId);
    } else {
      b = new GlideOptions().a(b).h(resourceId);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).a(theme);
    } else {
      b = new GlideOptions().a(b).a(theme);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).e(useAnimationPool);
    } else {
      b = new GlideOptions().a(b).e(useAnimationPool);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> overrideSize(int width, int height) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(width, height);
    } else {
      b = new GlideOptions().a(b).b(width, height);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> timeout(int timeout) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).i(timeout);
    } else {
      b = new GlideOptions().a(b).i(timeout);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(signature);
    } else {
      b = new GlideOptions().a(b).b(signature);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public <T> GlideRequest<TranscodeType> setOption(@NonNull Option<T> option, @NonNull T value) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(option, value);
    } else {
      b = new GlideOptions().a(b).b(option, value);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(resourceClass);
    } else {
      b = new GlideOptions().a(b).b(resourceClass);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat
                                                      format) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(format);
    } else {
      b = new GlideOptions().a(b).b(format);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).j(quality);
    } else {
      b = new GlideOptions().a(b).j(quality);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(frameTimeMicros);
    } else {
      b = new GlideOptions().a(b).b(frameTimeMicros);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(format);
    } else {
      b = new GlideOptions().a(b).b(format);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).h();
    } else {
      b = new GlideOptions().a(b).h();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(strategy);
    } else {
      b = new GlideOptions().a(b).b(strategy);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> frameIndex(@IntRange(from = 0) int frameIndex) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).k(frameIndex);
    } else {
      b = new GlideOptions().a(b).k(frameIndex);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).i();
    } else {
      b = new GlideOptions().a(b).i();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerInside() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).j();
    } else {
      b = new GlideOptions().a(b).j();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> circleCrop() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).k();
    } else {
      b = new GlideOptions().a(b).k();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> noTransformation() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).l();
    } else {
      b = new GlideOptions().a(b).l();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).m();
    } else {
      b = new GlideOptions().a(b).m();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).n();
    } else {
      b = new GlideOptions().a(b).n();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).o();
    } else {
      b = new GlideOptions().a(b).o();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontTransform() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).p();
    } else {
      b = new GlideOptions().a(b).p();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(transformation);
    } else {
      b = new GlideOptions().a(b).b(transformation);
    }
    return this;
  }

  @SuppressWarnings({"unchecked", "varargs"})
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).a(transformations);
    } else {
      b = new GlideOptions().a(b).a(transformations);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).c(transformation);
    } else {
      b = new GlideOptions().a(b).c(transformation);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public <T> GlideRequest<TranscodeType> transformFor(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).a(resourceClass, transformation);
    } else {
      b = new GlideOptions().a(b).a(resourceClass, transformation);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public <T> GlideRequest<TranscodeType> optionalTransformFor(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).b(resourceClass, transformation);
    } else {
      b = new GlideOptions().a(b).b(resourceClass, transformation);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> noAnimation() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).q();
    } else {
      b = new GlideOptions().a(b).q();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> noTransformationOption() {
    if (p() instanceof GlideOptions) {
      b = ((GlideOptions) p()).r();
    } else {
      b = new GlideOptions().a(b).r();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> listener(
      @NonNull com.bumptech.glide.request.g listener) {
    return (GlideRequest<TranscodeType>) super.b(listener);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transitionOptions(
      @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.b(transitionOptions);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable com.bumptech.glide.request.f<TranscodeType>
          thumbnailRequest) {
    return (GlideRequest<TranscodeType>) super.b(thumbnailRequest);
  }

  @NonNull
  public GlideRequest<TranscodeType> thumbnailBuilder(
      @Nullable RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.d(builder);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> errorBuilder(
      @Nullable RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.c(builder);
  }

  @SafeVarargs
  @SuppressWarnings("varargs")
  @CheckResult
  @NonNull
  public final GlideRequest<TranscodeType> thumbnailBuilders(
      @Nullable RequestBuilder<TranscodeType>... builders) {
    return (GlideRequest<TranscodeType>) super.b(builders);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> thumbnailMultiplier(float multiplier) {
    return (GlideRequest<TranscodeType>) super.c(multiplier);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.b(model);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.b(bitmap);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.e(drawable);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadString(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.b(string);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.b(uri);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.b(file);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadResource(
      @DrawableRes @RawRes @Nullable Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.b(resourceId);
  }

  @Deprecated
  @CheckResult
  public GlideRequest<TranscodeType> loadUrl(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.b(url);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadBytes(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.b(model);
  }

  @CheckResult
  public GlideRequest<TranscodeType> copy() {
    return (GlideRequest<TranscodeType>) super.o();
  }

  // Overrides of the builder's own entry points, each routed to the typed method above.

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable Bitmap bitmap) {
    return loadBitmap(bitmap);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable Uri uri) {
    return loadUri(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@NonNull TransitionOptions transitionOptions) {
    return transitionOptions(transitionOptions);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable com.bumptech.glide.request.f thumbnailRequest) {
    return thumbnail(thumbnailRequest);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@NonNull com.bumptech.glide.request.g listener) {
    return listener(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable File file) {
    return loadFile(file);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return loadResource(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable Object model) {
    return load(model);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable String string) {
    return loadString(string);
  }

  @Override
  @Deprecated
  @CheckResult
  public RequestBuilder b(@Nullable URL url) {
    return loadUrl(url);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable byte[] model) {
    return loadBytes(model);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder b(@Nullable RequestBuilder[] builders) {
    return thumbnailBuilders(builders);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder c(float multiplier) {
    return thumbnailMultiplier(multiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder c(@Nullable RequestBuilder builder) {
    return errorBuilder(builder);
  }

  @Override
  @CheckResult
  @NonNull
  public Object c(@Nullable Bitmap bitmap) {
    return loadBitmap(bitmap);
  }

  @Override
  @CheckResult
  @NonNull
  public Object c(@Nullable Uri uri) {
    return loadUri(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public Object c(@Nullable File file) {
    return loadFile(file);
  }

  @Override
  @CheckResult
  @NonNull
  public Object c(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return loadResource(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public Object c(@Nullable Object model) {
    return load(model);
  }

  @Override
  @CheckResult
  @NonNull
  public Object c(@Nullable String string) {
    return loadString(string);
  }

  @Override
  @Deprecated
  @CheckResult
  public Object c(@Nullable URL url) {
    return loadUrl(url);
  }

  @Override
  @CheckResult
  @NonNull
  public Object c(@Nullable byte[] model) {
    return loadBytes(model);
  }

  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  @Override
  @NonNull
  public RequestBuilder d(@Nullable RequestBuilder builder) {
    return thumbnailBuilder(builder);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder e(@Nullable Drawable drawable) {
    return loadDrawable(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public Object f(@Nullable Drawable drawable) {
    return loadDrawable(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  protected RequestBuilder n() {
    return asFile();
  }

  @Override
  @CheckResult
  public RequestBuilder o() {
    return copy();
  }
}
