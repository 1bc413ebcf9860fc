/*
 * Holds one purchases row: the row id, which PurchasesDao fills in after insert, and a product id
 * that can only be set through the constructor.
 */
package com.sylatia.redplaid.greendao;

/**
 * Entity mapped to table "purchases". Only DaoMaster names its DAO, so it holds no more than a
 * row id and a store product id.
 */
public class Purchases {

    private Long id;
    private String productId;

    public Purchases(Long id, String productId) {
        this.id = id;
        this.productId = productId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

}
