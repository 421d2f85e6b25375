/*
 * Declares private paging fields and an LUpdateData rows list on top of the BaseData status
 * fields, and has only the implicit no-argument constructor.
 */
package com.zenlero.gxcx.bean.net;

import com.zenlero.gxcx.bean.BaseData;
import com.zenlero.gxcx.bean.local.LUpdateData;

import java.util.List;

public class NUpdateData extends BaseData {

    /**
     * pageCount : 分页总数
     * current : 当前页
     * totalCount : 总条数
     * rows : [{"id":"ID","version":"版本号","status":"升级类型:1*测试升级,2*全量升级","level":"升级紧要程度:1*必要升级,2*非必要升级","address":"下载地址","description":"描述","platform":"平台：1*安卓,2*IOS","createTime":"创建时间","createBy":"创建人"}]
     */

    private int pageCount;
    private int current;
    private int totalCount;
    private List<LUpdateData> rows;


}
