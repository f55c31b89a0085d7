package com.quadevia.deepcleaner.hot_tools.game;

import co.dorlevio.dorlevio_base.db.game_boost.GameBoostRecord;

/**
 * Grid item: a stored-game record plus a flag marking the trailing "add game" cell.
 */
public class GameBoostItem extends GameBoostRecord {

    private boolean addPlaceholder;

    /**
     * Used only for the placeholder; the caller then sets addPlaceholder to true.
     */
    public GameBoostItem() {
        super("");
    }
    public void setAddPlaceholder(boolean addPlaceholder) {
        this.addPlaceholder = addPlaceholder;
    }

    public boolean getAddPlaceholder() {
        return addPlaceholder;
    }

    public GameBoostItem(String packageName) {
        super(packageName);
    }
}
