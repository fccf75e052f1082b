// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): a loaded ad's extra facts, such as
// its request id.
package com.qq.e.comm.pi;

import java.util.Map;

public interface LADI {
    Map<String, Object> getExtraInfo();
}
