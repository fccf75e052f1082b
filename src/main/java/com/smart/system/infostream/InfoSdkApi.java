package com.smart.system.infostream;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type that the host app uses: the info stream's public face. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface InfoSdkApi {
}
