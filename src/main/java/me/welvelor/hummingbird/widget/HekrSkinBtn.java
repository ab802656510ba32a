/*
 * A Button that takes its background drawable and text colour from SkinHelper when it is inflated.
 */
package me.welvelor.hummingbird.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import me.welvelor.hummingbird.util.SkinHelper;

/** A button in the current skin's colours. */
public class HekrSkinBtn extends Button {

    public HekrSkinBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The skin is read only here, so a button already built keeps its colours after the skin
        // changes.
        setBackgroundResource(SkinHelper.getBtnBg(context));
        setTextColor(ContextCompat.getColor(context, SkinHelper.getTextColor()));
    }
}
