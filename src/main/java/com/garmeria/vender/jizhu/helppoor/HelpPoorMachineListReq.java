/*
 * Paging request for the machine list. The list screen fills the inherited page index and size
 * before sending it.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.request.PageBaseReq;

public class HelpPoorMachineListReq extends PageBaseReq {
}
