/*
 * Carries the Map<String, Object> generic type, so Gson can parse an order's optional JSON into a
 * map.
 */
package cn.velsalin.wallet.ui.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class BillOptionalTypeToken extends TypeToken<Map<String, Object>> {

    final BillListAdapter adapter;
    BillOptionalTypeToken(BillListAdapter adapter) {
        this.adapter = adapter;
    }
}
