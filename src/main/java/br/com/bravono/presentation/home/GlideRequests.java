/*
 * Narrows Glide's request manager so every load, as and download call yields the typed
 * GlideRequest wrapper instead of the base request builder. The overrides of the base load and
 * download methods pass their argument to a named method (loadBitmap, loadString, downloadOnly and
 * so on), which calls the matching super method and casts the result. The as(Class) override is
 * the one place a GlideRequest is built from the shared glide and context. Default options go
 * through setDefaultOptions and applyOptions, and any options stored by this manager are held as
 * GlideOptions.
 */
package br.com.bravono.presentation.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Glide request manager of the app: hands out typed {@link GlideRequest}s and keeps request
 * options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
    // Overrides of the base manager, delegating to the typed variants below.
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap resourceType) {
        // A null model is accepted here and passed along unchanged to loadBitmap and then to the
        // base load.
        return loadBitmap(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable resourceType) {
        return loadDrawable(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri resourceType) {
        return loadUri(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable File resourceType) {
        return loadFile(resourceType);
    }

    /**
     * The Integer is a drawable or raw resource id, as its annotations mark. Boxing it lets a null
     * id reach the base load without unboxing.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(
            @DrawableRes @Nullable @RawRes Integer resourceType) {
        return loadResourceId(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String resourceType) {
        return loadString(resourceType);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL resourceType) {
        return loadUrl(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable byte[] resourceType) {
        return loadByteArray(resourceType);
    }

    /**
     * Routes to downloadOnly(Object), so the result is a File request for the given model rather
     * than a Drawable one.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> download(@Nullable Object resourceType) {
        return downloadOnly(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object resourceType) {
        return loadObject(resourceType);
    }

    /**
     * Both default-option overrides call named methods that invoke super explicitly. That keeps a
     * call from looping back into these overrides.
     */
    @Override
    @NonNull
    public GlideRequests setDefaultRequestOptions(
            @NonNull
                    RequestOptions options) {
        return setDefaultOptions(options);
    }

    @Override
    @NonNull
    public GlideRequests applyDefaultRequestOptions(
            @NonNull
                    RequestOptions options) {
        return applyOptions(options);
    }

    /**
     * All four arguments go to the base manager, which holds the glide and context that as(Class)
     * reads.
     */
    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode requestTracker,
            @NonNull Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    /**
     * Overrides the base factory for typed requests. Every request this manager builds is a
     * GlideRequest bound to this manager, so the casts in the methods below can hold.
     */
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * Merges the given options onto the current defaults. The cast holds because the base method
     * returns the manager it was called on.
     */
    @NonNull
    public GlideRequests applyOptions(@NonNull RequestOptions toApply) {
        return (GlideRequests) super.applyDefaultRequestOptions(toApply);
    }

    /**
     * Replaces the defaults outright instead of merging them, unlike applyOptions.
     */
    @NonNull
    public GlideRequests setDefaultOptions(@NonNull RequestOptions overrideOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(overrideOptions);
    }

    /**
     * The cast relies on the base class building this request through the as(Class) override
     * above. The same holds for asGif, asDrawable and asFile.
     */
    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Each loadX method calls super.load with a statically typed argument, so Java picks the
     * matching base overload at compile time. Calling the virtual load here instead would recurse
     * into the overrides above.
     */
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadResourceId(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> loadUrl(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadByteArray(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadObject(@Nullable Object model) {
        // Catch-all for models that have no typed overload. The base decides at run time how to
        // handle the model's class.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Binds the model right away. The no-argument downloadOnly below returns a File request whose
     * model is set later through load.
     */
    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    // Options that are not GlideOptions yet get wrapped before being stored.
    @Override
    protected void setRequestOptions(
            @NonNull
                    RequestOptions toSet) {
        // Options that are already GlideOptions are stored as they are. Anything else is applied
        // onto a fresh GlideOptions, so a plain RequestOptions with, say, a placeholder set
        // becomes a GlideOptions with that same placeholder.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
