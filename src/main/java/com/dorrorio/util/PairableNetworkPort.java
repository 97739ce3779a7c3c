package com.dorrorio.util;

import net.minecraft.core.BlockPos;

/**
 * A network port that can be paired with another port.
 */
public interface PairableNetworkPort {
    
    /**
     * Get the position of the paired port.
     * @return the paired port's position
     */
    BlockPos getPairedPos();
    
    /**
     * Set the paired port position.
     * @param pos the paired port's position
     */
    void setPairedPos(BlockPos pos);
    
    /**
     * Check if this port is an upload port.
     * @return true if this is an upload port
     */
    boolean isUploadPort();
    
    /**
     * Check if this port is a download port.
     * @return true if this is not an upload port
     */
    default boolean isDownloadPort() {
        // A port is always exactly one of the two kinds: implementations decide only upload, and
        // download is its negation.
        return !isUploadPort();
    }
}
