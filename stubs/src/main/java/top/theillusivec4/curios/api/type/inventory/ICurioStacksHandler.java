// Stand-in for Curios' handler of one slot type.
package top.theillusivec4.curios.api.type.inventory;

/**
 * Curios declares more methods here.
 */
public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
