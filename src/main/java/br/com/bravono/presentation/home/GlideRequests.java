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

import com.bumptech.glide.e_2;

import java.io.File;
import java.net.URL;

/**
 * Glide request manager of the app: hands out typed {@link GlideRequest}s and keeps request
 * options as {@link GlideOptions}.
 */
public class GlideRequests extends com.bumptech.glide.i {
    // Overrides of the base manager, delegating to the typed variants below.
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(@Nullable Bitmap resourceType) {
        return loadBitmap(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(@Nullable Drawable resourceType) {
        return loadDrawable(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(@Nullable Uri resourceType) {
        return loadUri(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(@Nullable File resourceType) {
        return loadFile(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(@NonNull Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(
            @DrawableRes @Nullable @RawRes Integer resourceType) {
        return loadResourceId(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(@Nullable String resourceType) {
        return loadString(resourceType);
    }

    @Override
    @Deprecated
    @CheckResult
    public com.bumptech.glide.h b(@Nullable URL resourceType) {
        return loadUrl(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h b(@Nullable byte[] resourceType) {
        return loadByteArray(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h c(@Nullable Object resourceType) {
        return downloadOnly(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@Nullable Bitmap resourceType) {
        return loadBitmap(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@Nullable Drawable resourceType) {
        return loadDrawable(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@Nullable Uri resourceType) {
        return loadUri(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@Nullable File resourceType) {
        return loadFile(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@DrawableRes @Nullable @RawRes Integer resourceType) {
        return loadResourceId(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@Nullable String resourceType) {
        return loadString(resourceType);
    }

    @Override
    @Deprecated
    @CheckResult
    public Object c(@Nullable URL resourceType) {
        return loadUrl(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public Object c(@Nullable byte[] resourceType) {
        return loadByteArray(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h d(@Nullable Object resourceType) {
        return loadObject(resourceType);
    }

    @Override
    @NonNull
    public com.bumptech.glide.i d(
            @NonNull
                    com.bumptech.glide.request.g options) {
        return setDefaultOptions(options);
    }

    @Override
    @NonNull
    public com.bumptech.glide.i e(
            @NonNull
                    com.bumptech.glide.request.g options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public Object e(@Nullable Object resourceType) {
        return loadObject(resourceType);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h f() {
        return downloadOnly();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h g() {
        return asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h h() {
        return asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h i() {
        return asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h j() {
        return asBitmap();
    }

    public GlideRequests(
            @NonNull e_2 glide,
            @NonNull com.bumptech.glide.c.h lifecycle,
            @NonNull com.bumptech.glide.c.m requestTracker,
            @NonNull Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    public GlideRequests applyOptions(@NonNull com.bumptech.glide.request.g toApply) {
        return (GlideRequests) super.e(toApply);
    }

    @NonNull
    public GlideRequests setDefaultOptions(@NonNull com.bumptech.glide.request.g overrideOptions) {
        return (GlideRequests) super.d(overrideOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.j();
    }

    @CheckResult
    @NonNull
    public GlideRequest<com.bumptech.glide.load.resource.d.c_2> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.d.c_2>) super.i();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.h();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.b(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.b(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.b(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        return (GlideRequest<Drawable>) super.b(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadResourceId(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.b(resourceId);
    }

    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> loadUrl(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.b(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadByteArray(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.b(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadObject(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.d(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly(@Nullable Object model) {
        return (GlideRequest<File>) super.c(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.f();
    }

    // Options that are not GlideOptions yet get wrapped before being stored.
    @Override
    protected void c(
            @NonNull
                    com.bumptech.glide.request.g toSet) {
        if (toSet instanceof GlideOptions) {
            super.c(toSet);
        } else {
            super.c(new GlideOptions().apply(toSet));
        }
    }
}
