// Stands in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator); only the called members.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The mark drawn under the selected title; a View that implements it is laid over the titles.
 */
public interface IPagerIndicator {
}
