package com.jalritix.bean;

/**
 * One row of the shopping cart: whether it is chosen for checkout, and its price.
 */
public class ShopCarMessage {
    private boolean isChoose;
    private float money;

    public ShopCarMessage(float money) {
        this.money = money;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
