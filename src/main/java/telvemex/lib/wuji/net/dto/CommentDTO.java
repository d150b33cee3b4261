/*
 * Comment data object that adds no fields to those of BaseUrlDTO.
 */
package telvemex.lib.wuji.net.dto;

import telvemex.lib.wuji.net.dto.base.BaseUrlDTO;

public class CommentDTO extends BaseUrlDTO {

}
