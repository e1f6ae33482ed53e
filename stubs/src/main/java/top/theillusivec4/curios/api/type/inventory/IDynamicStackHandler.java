// Stand-in for Curios' stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.neoforged.neoforge.items.IItemHandler;

/**
 * Curios' interface declares its own methods.
 */
public interface IDynamicStackHandler extends IItemHandler {
}
