package app.torch;

/**
 * Marker interface for torch/flashlight components.
 */
public interface TorchControl
{
}
