// Stand-in for libGDX's Table (no engine here): rows of cells; columns as wide as their widest cell, rows as high as
// their tallest; the block is centred in the table (on its origin when the table has no size); actors centred in cells.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import java.util.ArrayList;
import java.util.List;

public class Table extends Group {
    private final List<Cell> cells = new ArrayList<>();
    private float pad;

    // As in libGDX, a table takes no touches itself, only its children do.
    public Table() {
        setTouchable(Touchable.childrenOnly);
    }

    public Cell add(Actor actor) {
        addActor(actor);
        Cell cell = new Cell(actor);
        cells.add(cell);
        return cell;
    }

    public Cell row() {
        if (cells.isEmpty()) return new Cell(null);
        return cells.get(cells.size() - 1).row();
    }

    public List<Cell> getCells() {
        return cells;
    }

    public float getPrefWidth() {
        float w = 2 * pad;
        for (float c : columnWidths()) w += c;
        return w;
    }

    public float getPrefHeight() {
        float h = 2 * pad;
        for (float r : rowHeights()) h += r;
        return h;
    }

    @Override
    public void act(float delta) {
        // Lays out on every act; libGDX's Table lays out only when invalidated, during validation.
        layout();
        super.act(delta);
    }

    public void layout() {
        float[] colW = columnWidths(), rowH = rowHeights();
        float left = (getWidth() - getPrefWidth()) / 2 + pad;
        float top = (getHeight() + getPrefHeight()) / 2 - pad;
        int r = 0;
        for (List<Cell> row : rows()) {
            float x = left;
            top -= rowH[r++];
            for (int c = 0; c < row.size(); c++) {
                Cell cell = row.get(c);
                Actor a = cell.getActor();
                a.setSize(cell.getActorWidth(), cell.getActorHeight());
                float innerW = colW[c] - cell.getPadLeft() - cell.getPadRight();
                float innerH = rowH[r - 1] - cell.getPadTop() - cell.getPadBottom();
                a.setPosition(x + cell.getPadLeft() + (innerW - a.getWidth()) / 2,
                        top + cell.getPadBottom() + (innerH - a.getHeight()) / 2);
                x += colW[c];
            }
        }
    }

    private List<List<Cell>> rows() {
        List<List<Cell>> rows = new ArrayList<>();
        List<Cell> row = null;
        for (Cell cell : cells) {
            if (row == null) rows.add(row = new ArrayList<>());
            row.add(cell);
            if (cell.endsRow()) row = null;
        }
        return rows;
    }

    private float[] columnWidths() {
        List<List<Cell>> rows = rows();
        int cols = 0;
        for (List<Cell> row : rows) cols = Math.max(cols, row.size());
        float[] widths = new float[cols];
        for (List<Cell> row : rows) {
            for (int c = 0; c < row.size(); c++) {
                Cell cell = row.get(c);
                widths[c] = Math.max(widths[c], cell.getActorWidth() + cell.getPadLeft() + cell.getPadRight());
            }
        }
        return widths;
    }

    private float[] rowHeights() {
        List<List<Cell>> rows = rows();
        float[] heights = new float[rows.size()];
        for (int r = 0; r < heights.length; r++) {
            for (Cell cell : rows.get(r)) {
                heights[r] = Math.max(heights[r], cell.getActorHeight() + cell.getPadTop() + cell.getPadBottom());
            }
        }
        return heights;
    }
}
