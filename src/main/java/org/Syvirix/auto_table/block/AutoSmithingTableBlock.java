/*
 * The table's block: each placed block gets an AutoSmithingTableBlockEntity, the server ticks it
 * through serverTick, and a use with an empty hand opens its menu. The position written into the
 * open packet is what the client menu's buffer constructor reads to find the same table.
 */
package org.Syvirix.auto_table.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.Syvirix.auto_table.Auto_table;
import org.Syvirix.auto_table.block.entity.AutoSmithingTableBlockEntity;
import org.jetbrains.annotations.Nullable;

public class AutoSmithingTableBlock extends Block implements EntityBlock {
    public AutoSmithingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AutoSmithingTableBlockEntity(pos, state);
    }

    // Only the server ticks the table.
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type check is what makes the unchecked cast below correct, since a ticker goes only
        // to this mod's table entity type.
        if (level.isClientSide() || type != Auto_table.AUTO_SMITHING_TABLE_BE.get()) return null;
        return (BlockEntityTicker<T>) (BlockEntityTicker<AutoSmithingTableBlockEntity>) AutoSmithingTableBlockEntity::serverTick;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof AutoSmithingTableBlockEntity table) {
            player.openMenu(table, buf -> buf.writeBlockPos(pos));
        }
        // SUCCESS is returned on both sides, also when no table entity is found, so the use ends
        // here.
        return InteractionResult.SUCCESS;
    }
}
