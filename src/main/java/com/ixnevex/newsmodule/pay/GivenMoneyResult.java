/*
 * Result model carrying GivenMoneyItem data, parsed from the tippers list response.
 */
package com.ixnevex.newsmodule.pay;

import com.ixnevex.model.DataResultModel;

public class GivenMoneyResult extends DataResultModel<GivenMoneyItem> {
}
