package com.smart.system.advertisement.BDADPackage;

import androidx.core.content.FileProvider;

/**
 * @noinspection unused
 */
public class BDFileProvider extends FileProvider {
}
