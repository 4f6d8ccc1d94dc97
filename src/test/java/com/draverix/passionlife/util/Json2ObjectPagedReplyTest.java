/*
 * Feeds getProductList replies to one Json2Object, always with second argument 51, and checks both
 * what json2Obj returns and what it leaves in the parser's fields.
 */
package com.draverix.passionlife.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draverix.passionlife.bean.LifeSuperMarketBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The paged-reply rule that the list screens rest on: a page gives its rows and page numbers, an empty page null. */
@RunWith(RobolectricTestRunner.class)
public class Json2ObjectPagedReplyTest {

    @Test
    public void pageGivesRowsAndPageNumbersEmptyPageGivesNull() throws Exception {
        Json2Object parser = new Json2Object();
        // The reply holds one product_list entry, so the cast list should hold one
        // LifeSuperMarketBean built from it.
        List<?> rows = (List<?>) parser.json2Obj("{\"method\":\"getProductList\",\"result\":\"200\",\"s_total\":\"2\","
                + "\"s_num\":\"2\",\"product_list\":[{\"product_id\":\"7\",\"product_img_url\":\"/img/p7.png\","
                + "\"product_name\":\"东北大米\",\"product_price\":\"59.00\"}]}", 51);
        assertEquals(1, rows.size());
        assertEquals("东北大米", ((LifeSuperMarketBean) rows.get(0)).getProductName());
        // s_total and s_num are kept as strings in the parser's total and subNum fields.
        assertEquals("2", parser.total);
        assertEquals("2", parser.subNum);

        // 没有这一页：不读列表，返回 null
        assertNull(parser.json2Obj("{\"method\":\"getProductList\",\"result\":\"200\",\"s_total\":\"0\",\"s_num\":\"0\"}", 51));
        // An empty product_list array gives null too, not an empty list.
        assertNull(parser.json2Obj("{\"method\":\"getProductList\",\"result\":\"200\",\"s_total\":\"0\",\"s_num\":\"0\","
                + "\"product_list\":[]}", 51));
    }
}
