/*
 * Wraps a description of inserted content (a content URI, its ClipDescription and an optional link
 * URI) behind the private Impl interface, which is chosen once and held in the final impl field.
 * On SDK 25 and later, Api25Impl passes every call to a platform InputContentInfo. Below that,
 * BaseImpl only stores the three values, returns null from getInfo and does nothing on
 * requestPermission. wrap turns an existing platform object back into this wrapper.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * The SDK level picks the implementation: on SDK 24, for example, the values live only in
     * BaseImpl and getInfo later returns null.
     */
    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        impl = (android.os.Build.VERSION.SDK_INT >= 25 ? 
            new Api25Impl(contentUri, description, linkUri) :
            new BaseImpl(contentUri, description, linkUri));
    }

    private InputContentInfoCompat(Impl impl) {
        this.impl = impl;
    }

    /**
     * Returns null both for a null argument and below SDK 25, so callers must check the result. A
     * non-null argument is cast to InputContentInfo with no type check, so any other object type
     * throws ClassCastException.
     */
    public static InputContentInfoCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        } else if (Build.VERSION.SDK_INT < 25) {
            return null;
        } else {
            return new InputContentInfoCompat(new Api25Impl(inputContentInfo));
        }
    }
    public Uri getContentUri() {
        return impl.getContentUri();
    }

    public ClipDescription getDescription() {
        return impl.getDescription();
    }

    public Uri getLinkUri() {
        return impl.getLinkUri();
    }

    public void requestPermission() {
        impl.requestPermission();
    }

    /**
     * Returns the wrapped platform object from Api25Impl and null from BaseImpl.
     */
    public Object getInfo() {
        return impl.getInfo();
    }
    private final static class BaseImpl implements Impl {
        private final Uri contentUri;
        private final ClipDescription description;
        private final Uri linkUri;

        BaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Object getInfo() {
            return null;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        /**
         * Below SDK 25 there is no platform object to ask, so the call does nothing.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }
    }
    private static final class Api25Impl implements Impl {
        final InputContentInfo info;

        Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        Api25Impl(Object inputContentInfo) {
            this.info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Object getInfo() {
            return info;
        }

        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public void requestPermission() {
            info.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }
    }
    private interface Impl {
        Object getInfo();
        Uri getContentUri();
        void requestPermission();
        Uri getLinkUri();
        ClipDescription getDescription();
    }
    private final Impl impl;
    
}
