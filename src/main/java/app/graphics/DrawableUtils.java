/*
 * Static pass-throughs to Drawable and TypedArray calls: inflating an existing drawable from XML
 * with a theme, creating a new drawable from a parser, and reading a typed array's configuration
 * mask.
 */
package app.graphics;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableUtils {
    public static void inflate(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(resources, parser, attrs, theme);
    }

    public static Drawable createFromXml(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, parser, attrs, theme);
    }

    /**
     * The returned int is a bitmask of the configuration changes that can alter the values held in
     * the array.
     */
    public static int changingConfigurations(TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }
}
