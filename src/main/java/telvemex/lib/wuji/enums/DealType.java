package telvemex.lib.wuji.enums;

public enum DealType {
    AGREE, //同意
    REFUSED,//拒绝
    UNDEAL
}
