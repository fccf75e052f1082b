/*
 * Turns an HTTP or server result code into a code entry through AnalysisErrors.
 */
package com.smart.system.commonlib.analysis;

public class CodeInfoMapper {

    public static CodeInfo fromCode(int httpCode) {
        // The success code gives the shared success entry; any other code, such as 404, gives a
        // new entry named code_404.
        return AnalysisErrors.fromCode(httpCode);
    }
}
