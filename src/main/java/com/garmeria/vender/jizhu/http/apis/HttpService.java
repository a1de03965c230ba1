/*
 * Declares the backend's HTTP endpoints as a Retrofit interface that HttpRequester turns into a
 * proxy. Each method returns a Call that has not yet run, which the caller runs with execute or
 * enqueue, for example with an HttpHandler as the callback. Most endpoints are POSTs whose request
 * object is sent as the JSON body. The GET endpoints and logOut send no body, and each GET passes
 * one query parameter. No path has a leading slash, so each one resolves under the base URL's
 * path, as with the /lu/ base used for version checks.
 */
package com.garmeria.vender.jizhu.http.apis;

import com.garmeria.vender.jizhu.helppoor.HelpPoorAllGoodsResp;
import com.garmeria.vender.jizhu.helppoor.HelpPoorGoodsReq;
import com.garmeria.vender.jizhu.helppoor.HelpPoorGoodsResp;
import com.garmeria.vender.jizhu.helppoor.HelpPoorMachineListReq;
import com.garmeria.vender.jizhu.helppoor.HelpPoorMachineListResp;
import com.garmeria.vender.jizhu.helppoor.HelpPoorUpdateRemainReq;
import com.garmeria.vender.jizhu.helppoor.HelpPoorUpdateRemainResp;
import com.garmeria.vender.jizhu.helppoor.HelpPutOnOffReq;
import com.garmeria.vender.jizhu.http.request.GoodsDetailReq;
import com.garmeria.vender.jizhu.http.request.GoodsKeywordSearchReq;
import com.garmeria.vender.jizhu.http.request.InventoryReq;
import com.garmeria.vender.jizhu.http.request.LineChangeReq;
import com.garmeria.vender.jizhu.http.request.LoginCodeReq;
import com.garmeria.vender.jizhu.http.request.LoginReq;
import com.garmeria.vender.jizhu.http.request.MachineGoodsReq;
import com.garmeria.vender.jizhu.http.request.NetworkConditionsReq;
import com.garmeria.vender.jizhu.http.request.OcOverViewReq;
import com.garmeria.vender.jizhu.http.request.OcQueryReq;
import com.garmeria.vender.jizhu.http.request.OrderDetailsReq;
import com.garmeria.vender.jizhu.http.request.OrderListReq;
import com.garmeria.vender.jizhu.http.request.PasswordResetReq;
import com.garmeria.vender.jizhu.http.request.QuerySalesTotalReq;
import com.garmeria.vender.jizhu.http.request.ReplenishmentRecordReq;
import com.garmeria.vender.jizhu.http.request.ReplenishmentVendorListReq;
import com.garmeria.vender.jizhu.http.request.SetPushClientIdReq;
import com.garmeria.vender.jizhu.http.request.SlotCheckReq;
import com.garmeria.vender.jizhu.http.request.SlotFillReq;
import com.garmeria.vender.jizhu.http.request.SlotFillStatusReq;
import com.garmeria.vender.jizhu.http.request.SlotListReq;
import com.garmeria.vender.jizhu.http.request.ToSetLightReq;
import com.garmeria.vender.jizhu.http.request.ToSetTemprReq;
import com.garmeria.vender.jizhu.http.request.VendorCodeReq;
import com.garmeria.vender.jizhu.http.request.VendorDetailReq;
import com.garmeria.vender.jizhu.http.request.VendorListReq;
import com.garmeria.vender.jizhu.http.request.VendorOpStatusListReq;
import com.garmeria.vender.jizhu.http.request.VendorSlotReq;
import com.garmeria.vender.jizhu.http.request.VendorSoldListReq;
import com.garmeria.vender.jizhu.http.request.VersionReq;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.http.response.DoInventoryResp;
import com.garmeria.vender.jizhu.http.response.GoodsDetailResp;
import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;
import com.garmeria.vender.jizhu.http.response.KeywordContractorSearchResp;
import com.garmeria.vender.jizhu.http.response.KeywordGoodsSearchResp;
import com.garmeria.vender.jizhu.http.response.KeywordLineSearchResp;
import com.garmeria.vender.jizhu.http.response.LoginResp;
import com.garmeria.vender.jizhu.http.response.MachibeGoodsListResp;
import com.garmeria.vender.jizhu.http.response.NetworkConditionsResp;
import com.garmeria.vender.jizhu.http.response.OcOverViewResp;
import com.garmeria.vender.jizhu.http.response.OcQueryDateResp;
import com.garmeria.vender.jizhu.http.response.OcQueryGoodsResp;
import com.garmeria.vender.jizhu.http.response.OcQueryVendorResp;
import com.garmeria.vender.jizhu.http.response.OrderDetailsResp;
import com.garmeria.vender.jizhu.http.response.OrderListResp;
import com.garmeria.vender.jizhu.http.response.QueryInventoryResp;
import com.garmeria.vender.jizhu.http.response.QueryLineChangeResp;
import com.garmeria.vender.jizhu.http.response.QuerySalesTotalResp;
import com.garmeria.vender.jizhu.http.response.ReplenishmentRecordResp;
import com.garmeria.vender.jizhu.http.response.ReplenishmentVendorListResp;
import com.garmeria.vender.jizhu.http.response.SlotCheckStatusResp;
import com.garmeria.vender.jizhu.http.response.SlotFillResp;
import com.garmeria.vender.jizhu.http.response.SlotFillStatusResp;
import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.http.response.VendorCodeResp;
import com.garmeria.vender.jizhu.http.response.VendorDetailResp;
import com.garmeria.vender.jizhu.http.response.VendorListResp;
import com.garmeria.vender.jizhu.http.response.VendorOpStatusListResp;
import com.garmeria.vender.jizhu.http.response.VendorSlotResp;
import com.garmeria.vender.jizhu.http.response.VendorSoldListResp;
import com.garmeria.vender.jizhu.http.response.VersionResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * goodsKeywordSearch and goodsSearch post the same request type to the same path,
 * jz/oper/goods/list, and differ only in the class the response is parsed into. slotCheck and
 * slotCheckStatus share SlotCheckReq on different paths, as do the three OcQuery methods with
 * OcQueryReq and the two help-poor goods methods with HelpPoorGoodsReq. contractorKeywordSearch,
 * lineKeywordSearch, queryInventory and queryLineChange send keyword or vendorId as a query
 * parameter, and Retrofit leaves the parameter out when the argument is null. A new method needs
 * an HTTP method annotation to be callable.
 */
public interface HttpService
{
    /**
     * <pre>
     * 登录
     *
     * >>请求路径
     * POST mng/login
     * */
    @POST("mng/login")
    Call<LoginResp> login(@Body LoginReq req);

    /**
     * <pre>
     * 执行退出登录操作
     *
     * >>请求路径
     * POST mng/logout
     * */
    @POST("mng/logout")
    Call<BaseJsonResp> logOut();

    /**
     * <pre>
     * 短信登录
     *
     * >>请求路径
     * POST login/sms
     * */
    @POST("login/sms")
    Call<LoginResp> loginSms(@Body LoginReq req);

    /**
     * <pre>
     * 获取登录验证码
     *
     * >>请求路径
     * POST mng/user/login/code
     * */
    @POST("mng/user/login/code")
    Call<BaseJsonResp> loginCode(@Body LoginCodeReq req);

    /**
     * <pre>
     * 获取版本号
     *
     * >>请求路径
     * POST app/update/newest
     * */
    @POST("app/update/newest")
    Call<VersionResp> getVersion(@Body VersionReq ver);

    /**
     * <pre>
     * 查询商品-关键词搜索
     *
     * >>请求路径
     * POST jz/oper/goods/list
     * */
    @POST("jz/oper/goods/list")
    Call<KeywordGoodsSearchResp> goodsKeywordSearch(@Body GoodsKeywordSearchReq req);

    /**
     * <pre>
     * 查询商品列表~
     *
     * >>请求路径
     * POST jz/oper/goods/list
     * */
    @POST("jz/oper/goods/list")
    Call<GoodsSearchResp> goodsSearch(@Body GoodsKeywordSearchReq req);

    /**
     * <pre>
     * 扫描商品二维码查询商品详情
     *
     * >>请求路径
     * POST jz/oper/goods/detail
     * */
    @POST("jz/oper/goods/detail")
    Call<GoodsDetailResp> goodsDetail(@Body GoodsDetailReq req);

    /**
     * <pre>
     * 查询联系人-关键词搜索
     *
     * >>请求路径
     * GET jz/oper/search/contractor
     * */
    @GET("jz/oper/search/contractor")
    Call<KeywordContractorSearchResp> contractorKeywordSearch(@Query("keyword") String keyword);

    /**
     * <pre>
     * 查询机器编号-关键词搜索
     *
     * >>请求路径
     * POST jz/oper/vendor/code
     * */
    @POST("jz/oper/vendor/code")
    Call<VendorCodeResp> vendorCode(@Body VendorCodeReq req);

    /**
     * <pre>
     * 查询线路名称-关键词搜索
     *
     * >>请求路径
     * GET jz/oper/search/line
     * */
    @GET("jz/oper/search/line")
    Call<KeywordLineSearchResp> lineKeywordSearch(@Query("keyword")String keyword);

    /**
     * <pre>
     * 查询当前机器可补货通道
     *
     * >>请求路径
     * POST jz/oper/slot/list
     * */
    @POST("jz/oper/slot/list")
    Call<SlotListResp> slotList(@Body SlotListReq req);

    /**
     * <pre>
     * 修改自己密码
     *
     * >>请求路径
     * POST mng/user/password/reset
     * */
    @POST("mng/user/password/reset")
    Call<BaseJsonResp> passwordReseet(@Body PasswordResetReq req);

    /**
     * <pre>
     * 通道补货
     *
     * >>请求路径
     * POST jz/oper/slot/fill
     * */
    @POST("jz/oper/slot/fill")
    Call<SlotFillResp> slotFill(@Body SlotFillReq req);

    /**
     * <pre>
     * 通道补货结果查询
     *
     * >>请求路径
     * POST jz/oper/slot/fill/status
     * */
    @POST("jz/oper/slot/fill/status")
    Call<SlotFillStatusResp> slotFillStatus(@Body SlotFillStatusReq req);


    /**
     * <pre>
     * 通道检测
     *
     * >>请求路径
     * POST jz/oper/slot/check
     * */
    @POST("jz/oper/slot/check")
    Call<BaseJsonResp> slotCheck(@Body SlotCheckReq req);

    /**
     * <pre>
     * 通道检测结果查询
     *
     * >>请求路径
     * POST jz/oper/slot/check/status
     * */
    @POST("jz/oper/slot/check/status")
    Call<SlotCheckStatusResp> slotCheckStatus(@Body SlotCheckReq req);

    /**
     * <pre>
     * 变更机器温度
     *
     * >>请求路径
     * POST jz/oper/setting/tempr/new
     * */
    @POST("jz/oper/setting/tempr/new")
    Call<BaseJsonResp> toSetTempr(@Body ToSetTemprReq req);


    /**
     * <pre>
     * 灯光开关
     *
     * >>请求路径
     * POST jz/oper/setting/light
     * */
    @POST("jz/oper/setting/light")
    Call<BaseJsonResp> toSetLight(@Body ToSetLightReq req);

    /**
     * <pre>
     * 获取补货机器列表
     *
     * >>请求路径
     * POST jz/oper/vendor/list/fill
     * */
    @POST("jz/oper/vendor/list/fill")
    Call<ReplenishmentVendorListResp> replenishmentVendorList(@Body ReplenishmentVendorListReq req);

    /**
     * <pre>
     * 获取机器补货历史
     *
     * >>请求路径
     * POST jz/oper/vendor/fill/history
     * */
    @POST("jz/oper/vendor/fill/history")
    Call<ReplenishmentRecordResp> getReplenishmentRecordData(@Body ReplenishmentRecordReq req);

    /**
     * <pre>
     * 获取订单列表
     *
     * >>请求路径
     * POST jz/oper/vendor/order/list
     * */
    @POST("jz/oper/vendor/order/list")
    Call<OrderListResp> getOrderRecordData(@Body OrderListReq req);

    /**
     * <pre>
     * 获取订单详情
     *
     * >>请求路径
     * POST jz/oper/vendor/order/detail
     * */
    @POST("jz/oper/vendor/order/detail")
    Call<OrderDetailsResp> getOrderDetails(@Body OrderDetailsReq req);

    /**
     * <pre>
     * 获取机器网络状态历史
     *
     * >>请求路径
     * POST jz/oper/vendor/network/history
     * */
    @POST("jz/oper/vendor/network/history")
    Call<NetworkConditionsResp> getNetworkConditions(@Body NetworkConditionsReq req);

    /**
     * <pre>
     * 获取机器商品列表
     *
     * >>请求路径
     * POST jz/oper/vendor/slot/detail
     * */
    @POST("jz/oper/vendor/slot/detail")
    Call<MachibeGoodsListResp> machibeGoodsList(@Body MachineGoodsReq req);

    /**
     * <pre>
     * 获取机器智能设备状态
     *
     * >>请求路径
     * POST jz/oper/vendor/op/status/list
     * */
    @POST("jz/oper/vendor/op/status/list")
    Call<VendorOpStatusListResp> vendorOpStatusList(@Body VendorOpStatusListReq req);

    /**
     * <pre>
     * 获取机器通道列表
     *
     * >>请求路径
     * POST jz/oper/vendor/slot
     * */
    @POST("jz/oper/vendor/slot")
    Call<VendorSlotResp> vendorSlot(@Body VendorSlotReq req);

    /**
     * <pre>
     * 机器详情
     *
     * >>请求路径
     * POST jz/oper/vendor/detail
     * */
    @POST("jz/oper/vendor/detail")
    Call<VendorDetailResp> vendorDetail(@Body VendorDetailReq req);

    /**
     * <pre>
     * 机器售货统计
     *
     * >>请求路径
     * POST jz/oper/vendor/sold/list
     * */
    @POST("jz/oper/vendor/sold/list")
    Call<VendorSoldListResp> vendorSoldList(@Body VendorSoldListReq req);

    /**
     * <pre>
     * 机器列表接口
     *
     * >>请求路径
     * POST jz/oper/vendor/list/brief
     * */
    @POST("jz/oper/vendor/list/brief")
    Call<VendorListResp> vendorList(@Body VendorListReq req);

    /**
     * <pre>
     * 查询库存
     *
     * >>请求路径
     * GET jz/oper/can/invent
     * */
    @GET("jz/oper/can/invent")
    Call<QueryInventoryResp> queryInventory(@Query("vendorId")String vendorId);

    /**
     * <pre>
     * 操作库存
     *
     * >>请求路径
     * POST jz/oper/vendor/invent
     * */
    @POST("jz/oper/vendor/invent")
    Call<DoInventoryResp> doInventory(@Body InventoryReq req);

    /**
     * <pre>
     * 更新推送ID
     *
     * >>请求路径
     * POST jz/oper/setting/push
     * */
    @POST("jz/oper/setting/push")
    Call<BaseJsonResp> setPushClientId(@Body SetPushClientIdReq req);

    /**
     * <pre>
     * 查询变价线路
     *
     * >>请求路径
     * GET jz/oper/gain/changeInfo
     * */
    @GET("jz/oper/gain/changeInfo")
    Call<QueryLineChangeResp> queryLineChange(@Query("vendorId")String vendorId);


    /**
     * <pre>
     * 变更线路
     *
     * >>请求路径
     * POST jz/oper/change/line
     * */
    @POST("jz/oper/change/line")
    Call<BaseJsonResp> lineChange(@Body LineChangeReq req);

    /**
     * <pre>
     * 机器订单统计总览
     *
     * >>请求路径
     * POST jz/sale/overview
     * */
    @POST("jz/sale/overview")
    Call<OcOverViewResp> ocOverView(@Body OcOverViewReq req);

    /**
     * <pre>
     * 机器统计列表
     *
     * >>请求路径
     * POST jz/sale/query/vendor
     * */
    @POST("jz/sale/query/vendor")
    Call<OcQueryVendorResp> OcQueryVendor(@Body OcQueryReq req);

    /**
     * <pre>
     * 商品统计列表
     *
     * >>请求路径
     * POST jz/sale/query/goods
     * */
    @POST("jz/sale/query/goods")
    Call<OcQueryGoodsResp> OcQueryGoods(@Body OcQueryReq req);


    /**
     * <pre>
     * 日期统计列表
     *
     * >>请求路径
     * POST jz/sale/query/date
     * */
    @POST("jz/sale/query/date")
    Call<OcQueryDateResp> OcQueryDate(@Body OcQueryReq req);

    /**
     * <pre>
     * 查询合计销售额
     *
     * >>请求路径
     * POST jz/sale/query/total
     * */
    @POST("jz/sale/query/total")
    Call<QuerySalesTotalResp> querySalesTotal(@Body QuerySalesTotalReq req);

    /*-----------------------------------------------------扶贫项目-------------------------------------------------------*/

    /**
     * <pre>
     * 扶贫项目全部捐赠商品信息接口
     *
     * >>请求路径
     * POST jz/hp/gain/allHpGoods
     * */
    @POST("jz/hp/gain/allHpGoods")
    Call<HelpPoorAllGoodsResp> helpPoorAllGoods(@Body HelpPoorGoodsReq req);

    /**
     * <pre>
     * 扶贫项目机器捐赠商品获取接口
     *
     * >>请求路径
     * POST jz/hp/gain/vendorGoods
     * */
    @POST("jz/hp/gain/vendorGoods")
    Call<HelpPoorGoodsResp> helpPoorGoods(@Body HelpPoorGoodsReq req);

    /**
     * <pre>
     * 扶贫项目机器列表接口
     *
     * >>请求路径
     * POST jz/hp/gain/vendorList
     * */
    @POST("jz/hp/gain/vendorList")
    Call<HelpPoorMachineListResp> helpPoorMachineList(@Body HelpPoorMachineListReq req);

    /**
     * <pre>
     * 扶贫项目上/下架接口
     *
     * >>请求路径
     * POST jz/hp/put/nf
     * */
    @POST("jz/hp/put/nf")
    Call<BaseJsonResp> helpPoorPutOnOff(@Body HelpPutOnOffReq req);

    /**
     * <pre>
     * 扶贫项目更新剩余数量接口
     *
     * >>请求路径
     * POST jz/hp/renew/remain
     * */
    @POST("jz/hp/renew/remain")
    Call<HelpPoorUpdateRemainResp> helpPoorUpdateRemain(@Body HelpPoorUpdateRemainReq req);

    /*----------------------------------------------------------------------------------------------------*/
}
