/*
 * Hands the inherited reh to a fresh ProductBiz and returns its setProduct result. Any exception
 * goes to logException, and whatever that returns is passed back.
 */
package com.teldemex.provider.product.plugin;

import com.teldemex.provider.product.biz.ProductBiz;
import com.galvivan.framework.base.plugin.BasePi;

public class ProductPi extends BasePi{

    public String setProduct() {

        try {
            ProductBiz biz = new ProductBiz();
            biz.setReh(reh);
            return biz.setProduct();
        } catch (Exception e) {
            return logException(e, reh);
        }
    }
}
