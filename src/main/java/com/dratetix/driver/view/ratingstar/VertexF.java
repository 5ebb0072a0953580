/*
 * Float 2D point whose next field chains vertices into a singly linked list.
 */
package com.dratetix.driver.view.ratingstar;

class VertexF {
    public float x;
    public float y;
    public VertexF next;

    public VertexF() {
    }

    public VertexF(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
