/*
 * User record whose uid and nickname serialize under the JSON keys mUid and mNickName.
 */
package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UseData extends ModelBase {

    @JSONField(name = "mUid")
    public String mUid;

    @JSONField(name = "mNickName")
    public String mNickName;


}
