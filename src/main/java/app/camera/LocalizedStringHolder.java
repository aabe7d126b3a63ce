/*
 * Resolves a string resource through an optional ResourceNameResolver keyed by the resource's
 * entry name, and falls back to the packaged string when there is no resolver or it returns null.
 */
package app.camera;

import common.Logger;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class LocalizedStringHolder {
    public WeakReference<ResourceNameResolver> listenerRef;
    public Logger helper = new Logger();

    public WeakReference<ResourceNameResolver> getListenerRef() {
        return this.listenerRef;
    }

    public String getLocalizedString(Context context, ResourceNameResolver listener, int resourceId) {
        String original = context.getString(resourceId);
        if (listener == null) {
            return original;
        }
        String key = context.getResources().getResourceEntryName(resourceId);
        String localized = listener.resolveResourceName(key);
        return localized == null ? original : localized;
    }

    /**
     * Null is ignored, so an earlier listener is kept. The weak reference does not keep the
     * resolver alive.
     */
    public void setListener(ResourceNameResolver listener) {
        if (listener == null) {
            return;
        }
        this.listenerRef = new WeakReference<>(listener);
    }
}
