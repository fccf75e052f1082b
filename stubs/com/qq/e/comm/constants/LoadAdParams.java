// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): the extra facts a request may carry
// (the app hands it none).
package com.qq.e.comm.constants;

public class LoadAdParams {
}
