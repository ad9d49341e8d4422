package com.dalrenia.forte.framework;

/**
 *
 * FileSystem Class<BR>
 *
 *
 */
public class FileSystem extends FObject { 

	//TODO [Unimplemented/NonGenerator] If necessary, override constructor with variable length signature
	public FileSystem(){
		// Every operation in this class only records itself through logUnsupportedOperation. The
		// getters return null, so callers must handle a null directory.
		logUnsupportedOperation( FileSystem.class, "FileSystem");
	}

	//TODO [Unimplemented/NonGenerator] Required operation of passthrough subclasses
	public com.dalrenia.forte.framework.TextData getCurrentDir(){
		// Callers receive null here, never a TextData.
		logUnsupportedOperation( FileSystem.class, "GetCurrentDir");
		return null;
	}

	//TODO [Unimplemented/NonGenerator] Required operation of passthrough subclasses
	public com.dalrenia.forte.framework.TextData getCurrentRemoteDir(){
		logUnsupportedOperation( FileSystem.class, "GetCurrentRemoteDir");
		return null;
	}

	//TODO [Unimplemented/NonGenerator] If necessary, override method with variable length signature
	public void pullFiles(com.dalrenia.forte.framework.Array copyList,int cmdFlags){
		logUnsupportedOperation( FileSystem.class, "PullFiles");
	}

	//TODO [Unimplemented/NonGenerator] If necessary, override method with variable length signature
	public void pushFiles(com.dalrenia.forte.framework.Array copyList,int cmdFlags){
		logUnsupportedOperation( FileSystem.class, "PushFiles");
	}

	//TODO [Unimplemented/NonGenerator] If necessary, override method with variable length signature
	public void setLocalDir(com.dalrenia.forte.framework.TextData dirName,boolean collapseDir){
		logUnsupportedOperation( FileSystem.class, "SetLocalDir");
	}

	//TODO [Unimplemented/NonGenerator] If necessary, override method with variable length signature
	public void setLocalDir(java.lang.String dirName,boolean collapseDir){
		// The String and TextData overloads log the same operation name, so the log does not show
		// which one was called.
		logUnsupportedOperation( FileSystem.class, "SetLocalDir");
	}

	//TODO [Unimplemented/NonGenerator] If necessary, override method with variable length signature
	public void setRemoteDir(com.dalrenia.forte.framework.TextData dirName,boolean collapseDir){
		logUnsupportedOperation( FileSystem.class, "SetRemoteDir");
	}

	//TODO [Unimplemented/NonGenerator] If necessary, override method with variable length signature
	public void setRemoteDir(java.lang.String dirName,boolean collapseDir){
		// The String and TextData overloads log the same operation name.
		logUnsupportedOperation( FileSystem.class, "SetRemoteDir");
	}

	//TODO [Unimplemented/NonGenerator] If necessary, override method with variable length signature
	public void setRemoteFS(com.dalrenia.forte.framework.FileSystem remoteFS){
		logUnsupportedOperation( FileSystem.class, "SetRemoteFS");
	}

}
