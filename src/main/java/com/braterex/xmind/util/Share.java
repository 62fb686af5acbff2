/*
 * Sends one file URI to other apps through the system chooser. The Builder collects the activity,
 * MIME type, URI and chooser title, and build copies them into a Share. shareBySystem then wraps
 * an ACTION_SEND intent in a chooser and starts it from that activity.
 */
package com.braterex.xmind.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Share {
    private Activity activity;
    private String contentType;
    private Uri shareFileUri;
    private String title;

    private Share(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.title = builder.title;
    }

    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // Lets the receiving app read a content URI, such as one from FileProvider, without
        // holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting the chooser rather than the send intent directly makes the user pick a target
        // app, with title shown above the list.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static class Builder {
        private Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * No field is required. Any setter that is not called leaves its value null in the intent.
         */
        public Share build() {
            return new Share(this);
        }
    }
}
