/*
 * Loads the goods catalogue from a UTF-8 JSON raw resource with Gson and shows it in a list. The
 * list's adapter reports quantity changes, and each change recomputes a running total that becomes
 * the payment amount. The view fields must be set before initGoodsList runs, because it binds the
 * adapter and prints the first total. confirm returns the last computed total as a float "price"
 * extra with RESULT_OK. cancel returns RESULT_CANCELED with no data.
 */
package cn.velsalin.wallet.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.GoodsItem;
import cn.velsalin.wallet.ui.adapter.GoodsListAdapter;
import cn.velsalin.wallet.ui.adapter.OnGoodsChangeListener;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 商品列表：选择商品数量，合计金额作为收款金额返回
 */
public class GoodsPriceActivity extends AppCompatActivity {

    TextView totalPriceView;

    ListView goodsListView;

    List<GoodsItem> goods;

    double total;

    void initGoodsList() {
        DrawerMenu titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("商品列表");
        titleBar.setHeadLeftIconBack(false);

        //商品数据随应用发布：res/raw/goods.json
        try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.goods), "UTF-8")) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GoodsItem objects and not plain maps.
            goods = new Gson().fromJson(reader, new TypeToken<List<GoodsItem>>() {}.getType());
        } catch (IOException e) {
            Log.w("GoodsPriceActivity", e.getMessage());
        }

        GoodsListAdapter adapter = new GoodsListAdapter(goods, this);
        adapter.setOnGoodsChangeListener(new OnGoodsChangeListener() {
            @Override
            public void onGoodsChanged() {
                // Every quantity change reprices the whole list rather than adjusting the old
                // total by the difference.
                showTotal();
            }
        });
        goodsListView.setAdapter(adapter);
        showTotal();
    }

    void showTotal() {
        // The reset is needed because showTotal runs on every change; without it each call would
        // add onto the previous sum.
        total = 0;
        for (GoodsItem item : goods) {
            // Example: items priced 12.5 with quantity 2 and 3.0 with quantity 1 give 28.0, shown
            // as "￥28.00".
            total += item.getGoodsPrice() * item.getGoodsNum();
        }
        totalPriceView.setText(String.format("￥%.2f", total));
    }

    void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    void confirm() {
        // The double total is narrowed to float here, so the caller must read it with
        // getFloatExtra.
        setResult(RESULT_OK, new Intent().putExtra("price", (float) total));
        finish();
    }
}
