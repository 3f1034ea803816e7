/*
 * Replaces regex matches in a text with bitmaps from a lookup map and shows the result in a
 * TextView.
 */
package framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配
 */
public class RegexUtils
{
	/**
	 * 把content中匹配regex、且在images中有图的文字（如表情名）换成图片，显示到textView
	 */
	public static void mat(String regex, String content, TextView textView, Map<String, Bitmap> images, Context context)
	{
		SpannableString spannable = new SpannableString(content);
		Matcher matcher = Pattern.compile(regex).matcher(content);
		while (matcher.find())
		{
			// The whole match text is the map key. A match with no image stays as plain text.
			Bitmap bitmap = images.get(matcher.group());
			if (bitmap != null)
			{
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the image span.
				spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(spannable);
	}
}
