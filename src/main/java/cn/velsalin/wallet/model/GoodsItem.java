/*
 * One goods row for the cart: name, float unit price and quantity. Only the quantity has a setter.
 */
package cn.velsalin.wallet.model;

/**
 * A goods row: name, unit price in yuan and the chosen quantity.
 */
public class GoodsItem {
    private String goodsName;
    private float goodsPrice;
    private int goodsNum;

    public String getGoodsName() {
        return goodsName;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
