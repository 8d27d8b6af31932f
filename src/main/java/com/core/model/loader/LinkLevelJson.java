/*
 * A plain holder of nine ints and one 2D int grid. The full constructor copies each argument into
 * the field of the same name.
 */
package com.core.model.loader;

public class LinkLevelJson {
    public int r, c, n, t, ty, d, a, id, ck;
    public int[][] dt;

    public LinkLevelJson() {
    }

    public LinkLevelJson(int r, int c, int n, int t, int ty, int d, int a, int id, int ck, int[][] dt) {
        this.r = r;
        this.c = c;
        this.n = n;
        this.t = t;
        this.ty = ty;
        this.d = d;
        this.a = a;
        this.id = id;
        this.ck = ck;
        this.dt = dt;
    }
}
