package app.model;

import core.data.app.model.TransferObject;

public class PairHolder {
    public TransferObject transferObject;
    public TransferObject.Kind kind;

    public PairHolder() {
    }

    public PairHolder(TransferObject transferObject, TransferObject.Kind kind) {
        this.transferObject = transferObject;
        this.kind = kind;
    }
}
