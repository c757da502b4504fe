package app.torch;

/**
 * Shared base for torch-related components.
 */
public abstract class TorchBase implements TorchControl
{
}
