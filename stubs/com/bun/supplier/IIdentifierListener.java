/* Stand-in of the MIIT MDID SDK (not served by any registry): see README, stubs/. */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
