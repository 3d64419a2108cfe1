/*
 * Builds, once at class load, an int table sized to the DocumentCaptureType constants and fills
 * its first three slots with 1, 2 and 3.
 */
package app.document;

import app.workflow.DocumentCaptureType;

public final class DocumentTypeSwitchMap {
  public static final int[] $SwitchMap$app$workflow$DocumentCategory;

  static {
    int[] mapping = new int[DocumentCaptureType.values().length];
    // Each write sits in its own try, so a NoSuchFieldError leaves only that slot at zero and the
    // later writes still run.
    try {
      DocumentCaptureType driversLicense = DocumentCaptureType.DRIVERS_LICENSE;
      mapping[0] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      DocumentCaptureType driversLicense = DocumentCaptureType.DRIVERS_LICENSE;
      mapping[1] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      DocumentCaptureType driversLicense = DocumentCaptureType.DRIVERS_LICENSE;
      mapping[2] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$workflow$DocumentCategory = mapping;
  }
}
