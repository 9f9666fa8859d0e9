/*
 * Supplies request parameters as a name-to-value map; Test hands one to HttpUtil.setParams.
 */
package com.zt.reqtool;

import java.util.Map;

public interface IReqParam {
    Map<String, Object> getParams();
}
