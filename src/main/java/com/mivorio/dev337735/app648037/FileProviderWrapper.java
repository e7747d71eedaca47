/*
 * Adds nothing to FileProvider; it only provides a separate class name.
 */
package com.mivorio.dev337735.app648037;

import androidx.core.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
