/*
 * Stand-in for Twitter Kit's tweet composer: the Builder makes the ACTION_SEND intent that hands
 * the text and, when given, the image to an app that can post them.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    public static class Builder {
        private String mText;
        private Uri mImage;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder image(Uri image) {
            mImage = image;
            return this;
        }

        public Intent createIntent() {
            // Targets no app; Twitter Kit aims at the Twitter app, else a web tweet page.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, mText);
            if (mImage != null) {
                intent.putExtra(Intent.EXTRA_STREAM, mImage);
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }
            return intent;
        }
    }
}
