package suporte;

/**
 * Two-method contract: one method runs an action and one cancels it, each given an untyped
 * argument.
 */
public interface IEvento {
public void executarAcao(Object object);
public void cancelar(Object object);
}
