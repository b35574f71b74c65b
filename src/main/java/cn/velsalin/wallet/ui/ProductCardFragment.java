/*
 * Holds one card's background colour, caption, caption colour and image resource id as plain
 * fields, and refreshCard copies them onto its three views. All four values and all three views
 * must be assigned before refreshCard is called.
 */
package cn.velsalin.wallet.ui;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One intro page: background colour, image and a coloured caption. The subclass inflates and
 * binds the views, then calls refreshCard.
 */
public class ProductCardFragment extends Fragment {
    int textColor;
    String label;
    int imageId;
    int backgroundColor;

    TextView titleView;
    LinearLayout container;
    ImageView iconView;

    void refreshCard() {
        container.setBackgroundColor(backgroundColor);
        iconView.setImageResource(imageId);
        titleView.setText(label);
        titleView.setTextColor(textColor);
    }
}
