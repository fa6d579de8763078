/*
 * Mutable pair of a Transfer and its Transfer.Result. The no-argument constructor leaves both
 * fields null until they are assigned.
 */
package app.model;

import lib.transfer.core.model.Transfer;

public class PairHolder {
    public Transfer transferObject;
    public Transfer.Result result;

    public PairHolder() {
    }

    public PairHolder(Transfer transferObject, Transfer.Result result) {
        this.transferObject = transferObject;
        this.result = result;
    }
}
