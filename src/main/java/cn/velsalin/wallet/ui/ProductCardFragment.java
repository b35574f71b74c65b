package cn.velsalin.wallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    void refreshCard() {
        container.setBackgroundColor(backgroundColor);
        iconView.setImageResource(imageId);
        titleView.setText(label);
        titleView.setTextColor(textColor);
    }
}
