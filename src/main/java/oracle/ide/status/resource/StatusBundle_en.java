package oracle.ide.status.resource;

/**
 The base English bundle.
 */
public class StatusBundle_en extends StatusBundle 
{
}
