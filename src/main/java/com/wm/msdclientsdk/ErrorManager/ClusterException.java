/*
 * Unchecked exception whose message joins a code and text as "Error Code:<code>,Error Msg:<msg>".
 */
package com.wm.msdclientsdk.ErrorManager;

public class ClusterException extends RuntimeException{

    public ClusterException(){
        super();
    }

    public ClusterException(int code,String msg){
        super("Error Code:"+code+",Error Msg:"+msg);
    }
}
