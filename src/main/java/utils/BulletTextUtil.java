/*
 * Builds one styled CharSequence in which every line is its own bulleted paragraph. The two
 * resource variants load the strings first and then pass them to makeBulletList.
 */
package utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

public class BulletTextUtil {


    public static CharSequence makeBulletListFromStringArrayResource(int indent, Context context, int stringArrayResId) {
        return makeBulletList(indent,context.getResources().getStringArray(stringArrayResId));
    }

    public static CharSequence makeBulletListFromStringResources(int indent, Context context, int ...stringResIds) {

        CharSequence[] lines = new CharSequence[stringResIds.length];

        for (int i = 0; i < lines.length; i++) {

            lines[i] = context.getString(stringResIds[i]);

        }
        return makeBulletList(indent,lines);
    }

    public static CharSequence makeBulletList(int indent, CharSequence... lines) {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < lines.length; i++) {

            // Each line except the last gets a trailing newline. So ["a","b","c"] becomes "a\n",
            // "b\n", "c". An empty array gives an empty builder.
            String line = lines[i] + (i < lines.length - 1 ? "\n" : "");
            Spannable spannable = new SpannableString(line);
            // BulletSpan is a paragraph style, and indent is the gap between bullet and text in
            // pixels. Spanning the whole line, newline included, bullets each line on its own.
            spannable.setSpan(new BulletSpan(indent), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(spannable);

        }
        return sb;
    }

}
