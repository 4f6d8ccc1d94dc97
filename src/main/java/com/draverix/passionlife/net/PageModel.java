/*
 * Contract for one page of results, handing back its items as a list.
 */
package com.draverix.passionlife.net;

import java.util.List;

public interface PageModel<T> {
    public List<T> getData();
}
