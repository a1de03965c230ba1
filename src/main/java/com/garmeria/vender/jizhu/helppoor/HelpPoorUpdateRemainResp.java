/*
 * Reply type for the remaining-count update; it adds nothing to its base reply.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.response.BaseJsonResp;

public class HelpPoorUpdateRemainResp extends BaseJsonResp {
}
