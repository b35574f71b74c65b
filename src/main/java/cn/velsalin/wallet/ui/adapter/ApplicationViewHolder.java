/*
 * Caches a grid cell's title and image views in the cell's tag, so rebinding skips findViewById.
 */
package cn.velsalin.wallet.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ApplicationViewHolder {

    TextView title;
    ImageView image;

    final ApplicationGridAdapter adapter;
    ApplicationViewHolder(ApplicationGridAdapter adapter) {
        this.adapter = adapter;
    }

}
